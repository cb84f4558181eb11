/*
 * Gson-mapped model of a comics feed: Features wraps a list of Comic, and each Comic names its
 * strip through the Name enum and holds Creator and Asset lists. Fields are private, Gson fills
 * them from the @SerializedName JSON keys, and only some of them have getters. Each class defines
 * value equality over all of its fields with null-tolerant Objects.equals, a matching hash built
 * with the multiplier 31, and a toString that lists every field.
 */
package com.sylavel.module.comics.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class Comics {

	/**
	 * Root object of the feed, holding the JSON "features" array.
	 */
	public static final class Features {
		/**
		 * Stays null when the JSON has no "features" key, so callers must check for null before
		 * iterating.
		 */
		@SerializedName("features") private List<Comic> features;

		public final List<Comic> getFeatures() {
			return features;
		}

		@Override public boolean equals(Object obj) {
			if (this != obj) {
				if (obj instanceof Features) {
					Features featuresObj = (Features) obj;
					// Objects.equals counts two nulls as equal, so two empty Features compare equal.
					return Objects.equals(this.features, featuresObj.features);
				} else {
					return false;
				}
			} else {
				return true;
			}
		}

		@Override public int hashCode() {
			// A null list hashes to 0, which keeps this consistent with equals treating two null
			// lists as equal.
			return this.features != null ? this.features.hashCode() : 0;
		}

		@Override public String toString() {
			return new StringBuilder().append("Features(features=")
					.append(this.features).append(")").toString();
		}
	}

	public static final class Comic {
		@SerializedName("name") private Name name;
		@SerializedName("feature_url") private String featureUrl;
		@SerializedName("creators") private List<Creator> creators;
		@SerializedName("category") private String category;
		@SerializedName("subcategory") private String subcategory;
		@SerializedName("copyright") private String copyright;
		@SerializedName("syndicate") private String syndicate;
		@SerializedName("language") private String language;
		@SerializedName("date") private String date;
		@SerializedName("assets") private List<Asset> assets;

		public final Name getName() {
			return name;
		}

		public final List<Creator> getCreators() {
			return creators;
		}

		public final List<Asset> getAssets() {
			return assets;
		}

		@Override public boolean equals(Object obj) {
			if (this != obj) {
				if (obj instanceof Comic) {
					Comic other = (Comic) obj;
					// Compares all ten fields, including those without getters, so two comics that
					// differ only in, say, date are not equal.
					return Objects.equals(this.name, other.name) &&
							Objects.equals(this.featureUrl, other.featureUrl) &&
							Objects.equals(this.creators, other.creators) &&
							Objects.equals(this.category, other.category) &&
							Objects.equals(this.subcategory, other.subcategory) &&
							Objects.equals(this.copyright, other.copyright) &&
							Objects.equals(this.syndicate, other.syndicate) &&
							Objects.equals(this.language, other.language) &&
							Objects.equals(this.date, other.date) &&
							Objects.equals(this.assets, other.assets);
				} else {
					return false;
				}
			} else {
				return true;
			}
		}

		@Override public int hashCode() {
			int result = this.name != null ? this.name.hashCode() : 0;
			// Each statement folds in two fields as (result*31 + a)*31 + b, which gives the same
			// result as adding one field per step over all ten fields in declaration order; for
			// hashes 1, 2 and 3 this gives (1*31+2)*31+3 = 1026. Int overflow wraps silently,
			// which is acceptable for a hash.
			result = (result * 31 + (this.featureUrl != null ? this.featureUrl.hashCode() : 0)) * 31 +
					(this.creators != null ? this.creators.hashCode() : 0);
			result = (result * 31 + (this.category != null ? this.category.hashCode() : 0)) * 31 +
					(this.subcategory != null ? this.subcategory.hashCode() : 0);
			result = (result * 31 + (this.copyright != null ? this.copyright.hashCode() : 0)) * 31 +
					(this.syndicate != null ? this.syndicate.hashCode() : 0);
			result = (result * 31 + (this.language != null ? this.language.hashCode() : 0)) * 31 +
					(this.date != null ? this.date.hashCode() : 0);
			result = result * 31 +
					(this.assets != null ? this.assets.hashCode() : 0);
			return result;
		}

		@Override public String toString() {
			// Null fields print as "null", and the enum prints its constant name, for example
			// "Comic(name=DILBERT, featureUrl=null, ...)".
			StringBuilder builder = new StringBuilder()
					.append("Comic(name=").append(this.name)
					.append(", featureUrl=").append(this.featureUrl)
					.append(", creators=").append(this.creators)
					.append(", category=").append(this.category)
					.append(", subcategory=").append(this.subcategory)
					.append(", copyright=").append(this.copyright)
					.append(", syndicate=").append(this.syndicate)
					.append(", language=").append(this.language)
					.append(", date=").append(this.date)
					.append(", assets=").append(this.assets)
					.append(")");
			return builder.toString();
		}
	}

	public enum Name {
		@SerializedName("Calvin and Hobbes") CALVIN_AND_HOBBES("Calvin and Hobbes"),
		@SerializedName("Dilbert") DILBERT("Dilbert"),
		@SerializedName("The Flying McCoys") THE_FLYING_MCCOYS("The Flying McCoys"),
		@SerializedName("For Better or For Worse") FOR_BETTER_OR_FOR_WORSE("For Better or For Worse"),
		@SerializedName("Garfield") GARFIELD("Garfield"),
		@SerializedName("Peanuts") PEANUTS("Peanuts"),
		@SerializedName("Pooch Cafe") POOCH_CAFE("Pooch Cafe");


		private final String featureName;

		Name(String featureName) {
			this.featureName = featureName;
		}

		public final String getFeatureName() {
			return featureName;
		}
	}


	/**
	 * Credit entry for a strip; image takes part in equality and hashing but has no getter.
	 */
	public static final class Creator {
		@SerializedName("name") private String name;
		@SerializedName("image") private String image;

		public final String getName() {
			return name;
		}

		@Override public boolean equals(Object o) {
			if (this != o) {
				if (o instanceof Creator) {
					Creator c = (Creator) o;
					// Short-circuits, so image is compared only when the names match.
					if (Objects.equals(this.name, c.name)) {
						return Objects.equals(this.image, c.image);
					}
				}
				return false;
			}
			return true;
		}

		@Override public int hashCode() {
			int result = this.name != null ? this.name.hashCode() : 0;
			// For example, name "a" (hash 97) with a null image gives 97*31+0 = 3007.
			result = result * 31 + (this.image != null ? this.image.hashCode() : 0);
			return result;
		}

		@Override public String toString() {
			StringBuilder builder = new StringBuilder().append("Creator(name=")
					.append(this.name)
					.append(", image=")
					.append(this.image)
					.append(")");
			return builder.toString();
		}
	}


	public static final class Asset {
		@SerializedName("asset_type") private String assetType;
		@SerializedName("image_coloration") private String imageColoration;
		@SerializedName("filename") private String filename;
		@SerializedName("image_link") private String imageLink;
		/**
		 * Boxed Integer, so a missing dimension stays null instead of 0; Objects.equals compares
		 * these by value through Integer.equals.
		 */
		@SerializedName("image_height") private Integer imageHeight;
		@SerializedName("image_width") private Integer imageWidth;

		public final String getAssetType() {
			return assetType;
		}

		public final String getImageColoration() {
			return imageColoration;
		}

		public final String getImageLink() {
			return imageLink;
		}

		@Override public boolean equals(Object obj) {
			if (this != obj) {
				if (obj instanceof Asset) {
					Asset other = (Asset) obj;
					return Objects.equals(this.assetType, other.assetType) &&
							Objects.equals(this.imageColoration, other.imageColoration) &&
							Objects.equals(this.filename, other.filename) &&
							Objects.equals(this.imageLink, other.imageLink) &&
							Objects.equals(this.imageHeight, other.imageHeight) &&
							Objects.equals(this.imageWidth, other.imageWidth);
				} else {
					return false;
				}
			} else {
				return true;
			}
		}

		@Override public int hashCode() {
			int result = this.assetType != null ? this.assetType.hashCode() : 0;
			// Uses the same two-fields-per-step folding as Comic.hashCode, here over six fields in
			// declaration order.
			result = (result * 31 + (this.imageColoration != null ? this.imageColoration.hashCode() : 0)) * 31 +
					(this.filename != null ? this.filename.hashCode() : 0);
			result = (result * 31 + (this.imageLink != null ? this.imageLink.hashCode() : 0)) * 31 +
					(this.imageHeight != null ? this.imageHeight.hashCode() : 0);
			result = result * 31 +
					(this.imageWidth != null ? this.imageWidth.hashCode() : 0);
			return result;
		}

		@Override public String toString() {
			StringBuilder builder = new StringBuilder()
					.append("Asset(assetType=").append(this.assetType)
					.append(", imageColoration=").append(this.imageColoration)
					.append(", filename=").append(this.filename)
					.append(", imageLink=").append(this.imageLink)
					.append(", imageHeight=").append(this.imageHeight)
					.append(", imageWidth=").append(this.imageWidth)
					.append(")");
			return builder.toString();
		}
	}

}
