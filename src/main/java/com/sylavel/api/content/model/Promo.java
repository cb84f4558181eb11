package com.sylavel.api.content.model;

/**
 * A promotion placed among a section's results or an article's paragraphs ("PROMO").
 */
public class Promo extends AbstractContent {
}
