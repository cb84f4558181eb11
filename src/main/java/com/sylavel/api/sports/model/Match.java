package com.sylavel.api.sports.model;

import java.io.Serializable;

/**
 * Part of the sports data feed that the app reads no field of yet.
 */
public class Match implements Serializable {
}
