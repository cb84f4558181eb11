/*
 * Shows a weather row with the location, current temperature, today's icon, description, high and
 * low, and a strip of six following days. All filling happens once, in the WeatherHolder
 * constructor, from the weatherData captured when createViewHolder runs; bindViewHolder does
 * nothing, so a recycled holder keeps the data it was built with. Icons are resolved by drawable
 * name: first "weather_" plus the forecast's icon file name without its extension, then through
 * the static condition-to-icon map, with weather_cloudy as the last resort.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavel.api.article.R;
import com.sylavel.api.article.util.TypefaceCache;
import com.sylavel.api.content.model.weather.Forecast;
import com.sylavel.api.content.model.weather.Location;
import com.sylavel.api.content.model.weather.WeatherData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A weather section component.
 */

public class WeatherComponent extends  ComponentRow {

    // Each of these points to the resource for the group in the conditionGroups list at the same index
    static String[] iconNames = {"shower","windy","windy","cloudy","drizzle","snow","snow","hazy","heavy_rain","sunny","thunderstorms","cloudy","rain_and_snow","rain_clearing","snow","snowfalls_clearing","sunny","thunderstorms","thunderstorms_clearing","windy_with_rain","windy","windy_with_snow"};

    // Keeps the strings together by icon, ex. cloudy and overcast have the same resource
    static String[][] conditionGroups = {
            {"clearing_shower","clearing_showers","drizzle_clearing","late_shower","possible_shower","showers_easing"},
            {"cloud_and_wind_increasing"},
            {"cloud_increasing"},
            {"cloudy","overcast"},
            {"drizzle"},
            {"fog_then_sunny"},
            {"frost_then"},
            {"hazy"},
            {"heavy_rain","heavy_showers","rain","rain_developing","showers","showers_increasing"},
            {"increasing_sunshine","mostly_sunny"},
            {"late_thunder","possible_thunderstorm"},
            {"mostly_cloudy"},
            {"rain_and_snow","rain_tending_to_snow","snow_tending_to_rain"},
            {"rain_clearing"},
            {"snow","snow_developing","snow_showers"},
            {"snowfalls_clearing"},
            {"sunny"},
            {"thunderstorms"},
            {"thunderstorms_clearing"},
            {"windy_with_rain","windy_with_showers","wind_and_rain_increasing","wind_and_showers_easing"},
            {"windy"},
            {"windy_with_snow"}};


    /**
     * Filled once when the class loads: each name in conditionGroups[i] maps to iconNames[i], e.g.
     * "overcast" in group 3 maps to "cloudy". The loop reads iconNames by group index, so both
     * arrays must keep the same length and order; a shorter iconNames would throw during class
     * initialisation.
     */
    static Map<String, String> iconByCondition = new HashMap<>();
    static {
        for (int i=0; i<conditionGroups.length; i++) {
            for (int j=0; j<conditionGroups[i].length; j++) {
                iconByCondition.put(conditionGroups[i][j], iconNames[i]);
            }
        }
    }


    private WeatherData weatherData;

    public WeatherComponent(Context context, WeatherData weatherData, TextStyle styleProvider) {
        super(context, SectionType.SECTION_WEATHER, R.layout.view_weather, styleProvider);

        // Only stored here; it is read when a holder is created, not when one is bound.
        this.weatherData = weatherData;
    }

    @Override
    public boolean isSticky() {
        return true;
    }

    /**
     * Left empty because the holder binds itself in its constructor; the data shown changes only
     * when a new holder is created.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View holderView) {
        return new WeatherHolder(holderView, weatherData, context);
    }

    @Override
    public boolean isClickable() {
        return true;
    }




    /**
     * The file name must contain a dot, since indexOf returning -1 makes substring throw
     * StringIndexOutOfBoundsException; everything from the first dot on is dropped.
     */
    private static int getIconResource(Context context, String path) {
        String fn = path.substring(0, path.indexOf("."));
        int resId = context.getResources().getIdentifier("weather_" + fn, "drawable", context.getPackageName());
        // getIdentifier returns 0 for an unknown name. Example: "late_shower.png" gives
        // "late_shower"; if no weather_late_shower drawable exists, the map gives "shower" and
        // weather_shower is tried. A name missing from the map becomes "weather_null", and if that
        // lookup also fails the cloudy icon is used.
        if (resId == 0) {
            resId = context.getResources().getIdentifier("weather_" + iconByCondition.get(fn), "drawable", context.getPackageName());
        }
        return (resId != 0 ? resId : R.drawable.weather_cloudy);
    }

    /**
     * Compares the resolved id, so a condition that was resolved through the map to its group's
     * icon counts as clearing only if that group icon is in this list.
     */
    private static boolean isClearingIcon(int resId) {
        return (resId == R.drawable.weather_clearing_shower ||
                resId == R.drawable.weather_clearing_showers ||
                resId == R.drawable.weather_drizzle_clearing ||
                resId == R.drawable.weather_overcast ||
                resId == R.drawable.weather_possible_thunderstorm ||
                resId == R.drawable.weather_rain_clearing ||
                resId == R.drawable.weather_snowfalls_clearing ||
                resId == R.drawable.weather_thunderstorms_clearing);
    }

    /**
     * Needs at least one country with one location, one current condition and seven forecasts
     * (index 0 for today, 1 to 6 for the strip); anything shorter throws
     * IndexOutOfBoundsException. Only the first country and location are shown.
     */
    private static void bindWeather(WeatherHolder holder, WeatherData weatherData, Context context) {

        Location location = weatherData.countries.get(0).locations.get(0);
        List<Forecast> forecasts = location.localForecast.forecasts;

        // String.valueOf shows a null name as the text "null" instead of throwing.
        holder.location.setText(String.valueOf(location.localForecast.relatedLocation.name));
        // Rounded to the nearest whole number, e.g. 21.5 becomes 22, while the high and low below
        // are appended as given.
        holder.temperature.setText(String.valueOf(Math.round(location.conditions.get(0).temperature)));
        holder.icon.setImageResource(getIconResource(context, forecasts.get(0).iconFilename));
        holder.description.setText(String.valueOf(forecasts.get(0).iconPhrase));
        holder.highTemp.setText(forecasts.get(0).max + context.getString(R.string.degree_sign));
        holder.lowTemp.setText(forecasts.get(0).min + context.getString(R.string.degree_sign));

        for(int i = 0; i < 6; i++) {
            holder.dayTemperatures[i].setText(forecasts.get(i + 1).min + context.getString(R.string.degree_sign) + " " + forecasts.get(i + 1).max + context.getString(R.string.degree_sign));
            // Needs a day name of at least three characters, e.g. "Monday" becomes "Mon".
            holder.dayNames[i].setText(forecasts.get(i + 1).dayName.substring(0, 3));

            int resId = getIconResource(context, forecasts.get(i + 1).iconFilename);
            holder.dayIcons[i].setImageResource(resId);
            // Halves the icon's left and right margins, e.g. 8 and 8 become 4 and 4; bindWeather
            // runs once per holder, so the halving never repeats on the same view.
            if (isClearingIcon(resId)) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.dayIcons[i].getLayoutParams();
                layoutParams.setMargins(
                        layoutParams.leftMargin / 2,
                        layoutParams.topMargin,
                        layoutParams.rightMargin / 2,
                        layoutParams.bottomMargin);
                // Setting the params back makes the view apply the changed margins in its next
                // layout.
                holder.dayIcons[i].setLayoutParams(layoutParams);
            }
        }
    }

    public static class WeatherHolder extends RecyclerView.ViewHolder {

        TextView[] dayTemperatures;
        TextView[] dayNames;
        ImageView[] dayIcons;
        TextView temperature;
        TextView location;
        TextView highTemp;
        TextView lowTemp;
        TextView description;
        ImageView icon;

        View containerView;

        public WeatherHolder(View holderView, WeatherData weatherData, Context context)
        {
            super(holderView);

            // Six slots for the six next_day views; the fixed count of 6 in the bind loop depends
            // on this size.
            dayTemperatures = new TextView[6];
            dayNames = new TextView[6];
            dayIcons = new ImageView[6];
            temperature = (TextView)itemView.findViewById(R.id.temperature);
            location = (TextView)itemView.findViewById(R.id.location);
            highTemp = (TextView)itemView.findViewById(R.id.high_temp);
            lowTemp = (TextView)itemView.findViewById(R.id.low_temp);
            icon = (ImageView)itemView.findViewById(R.id.weather_icon_img);
            // SRC_IN keeps the drawable's shape and alpha but paints it white, so the icon shows
            // as a white silhouette.
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            description = (TextView)itemView.findViewById(R.id.weather_desc);
            containerView = itemView.findViewById(R.id.weather_view_content_root);

            temperature.setTypeface(TypefaceCache.getTypeface(context, context.getString(R.string.font_roboto_condensed_light)));
            location.setTypeface(TypefaceCache.getTypeface(context, context.getString(R.string.font_roboto_regular)));
            highTemp.setTypeface(TypefaceCache.getTypeface(context, context.getString(R.string.font_roboto_regular)));
            lowTemp.setTypeface(TypefaceCache.getTypeface(context, context.getString(R.string.font_roboto_regular)));
            description.setTypeface(TypefaceCache.getTypeface(context, context.getString(R.string.font_roboto_regular)));

            // Each day view repeats the ids day, weather_icon_img and weather_desc, so the lookups
            // below are scoped to the day view rather than to itemView.
            View view1 = itemView.findViewById(R.id.next_day_1);
            View view2 = itemView.findViewById(R.id.next_day_2);
            View view3 = itemView.findViewById(R.id.next_day_3);
            View view4 = itemView.findViewById(R.id.next_day_4);
            View view5 = itemView.findViewById(R.id.next_day_5);
            View view6 = itemView.findViewById(R.id.next_day_6);

            dayNames[0] = (TextView)view1.findViewById(R.id.day);
            dayNames[1] = (TextView)view2.findViewById(R.id.day);
            dayNames[2] = (TextView)view3.findViewById(R.id.day);
            dayNames[3] = (TextView)view4.findViewById(R.id.day);
            dayNames[4] = (TextView)view5.findViewById(R.id.day);
            dayNames[5] = (TextView)view6.findViewById(R.id.day);

            dayIcons[0] = (ImageView) view1.findViewById(R.id.weather_icon_img);
            dayIcons[1] = (ImageView) view2.findViewById(R.id.weather_icon_img);
            dayIcons[2] = (ImageView) view3.findViewById(R.id.weather_icon_img);
            dayIcons[3] = (ImageView) view4.findViewById(R.id.weather_icon_img);
            dayIcons[4] = (ImageView) view5.findViewById(R.id.weather_icon_img);
            dayIcons[5] = (ImageView) view6.findViewById(R.id.weather_icon_img);

            for (int i=0; i<dayIcons.length; i++)
                dayIcons[i].setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

            // In the day views the weather_desc id holds the min and max temperature text, not a
            // description.
            dayTemperatures[0] = (TextView)view1.findViewById(R.id.weather_desc);
            dayTemperatures[1] = (TextView)view2.findViewById(R.id.weather_desc);
            dayTemperatures[2] = (TextView)view3.findViewById(R.id.weather_desc);
            dayTemperatures[3] = (TextView)view4.findViewById(R.id.weather_desc);
            dayTemperatures[4] = (TextView)view5.findViewById(R.id.weather_desc);
            dayTemperatures[5] = (TextView)view6.findViewById(R.id.weather_desc);

            String robotoRegular = context.getString(R.string.font_roboto_regular);

            for(int i = 0; i < dayTemperatures.length; i++) {
                dayTemperatures[i].setTypeface(TypefaceCache.getTypeface(context, robotoRegular));
            }

            // Runs last because it writes into every view found above; the holder is filled here
            // and nowhere else.
            bindWeather(this, weatherData, context);

        }
    }
}
