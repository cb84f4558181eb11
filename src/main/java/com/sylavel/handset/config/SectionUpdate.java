package com.sylavel.handset.config;

/**
 * A saved change of the section configuration (Preferences keeps it as JSON).
 */
public class SectionUpdate {
}
