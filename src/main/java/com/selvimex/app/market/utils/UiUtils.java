package com.selvimex.app.market.utils;

/**
 * The app's name for the base library's UI helpers, as SpUtil is for its preferences.
 */
public class UiUtils extends com.calvaria.app.utils.UiUtils {
}
