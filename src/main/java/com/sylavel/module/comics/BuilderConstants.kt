package com.sylavel.module.comics

/**
 * The intent extras a host starts the comics chooser with: the toolbar title and a theme style id.
 */
object BuilderConstants {
    /**
     * Prefixed with the package so that they do not clash with other extras in the same intent.
     */
    val titleNavigation = "com.sylavel.module.comics.TITLE_NAVIGATION"
    val appThemeId = "com.sylavel.module.comics.APP_THEME_ID"
}
