/*
 * Gson target holding a single temperature reading as a float.
 */
package com.sylavel.api.content.model.weather;

public class Condition {

    public float temperature;

}
