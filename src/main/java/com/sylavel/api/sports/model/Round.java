/*
 * A serializable value holding a round's number and name, exposed only through getters.
 */
package com.sylavel.api.sports.model;

import java.io.Serializable;

/**
 * One round of a season.
 */
public class Round implements Serializable {

    private int number;
    private String name;

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
