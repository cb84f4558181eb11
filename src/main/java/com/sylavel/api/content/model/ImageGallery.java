/*
 * Gallery type that adds nothing to what it inherits from Empty.
 */
package com.sylavel.api.content.model;

public class ImageGallery extends Empty {

}
