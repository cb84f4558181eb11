package com.sylavel.module.comics

object ComicsExtras {

    /**
     * The viewer's intent extras, and the feed's fallback asset type and preferred image coloration.
     */
    object Keys {
        fun extraPosition() = "com.sylavel.module.comics.EXTRA_POSITION"
        fun extraPage() = "com.sylavel.module.comics.EXTRA_PAGE"
        /**
         * Used when no asset matches the comics_asset_type string resource.
         */
        fun defaultAssetType() = "strip"
        /**
         * The imageColoration value chosen first among the matching assets.
         */
        fun preferredImageColoration() = "color"
    }
}
