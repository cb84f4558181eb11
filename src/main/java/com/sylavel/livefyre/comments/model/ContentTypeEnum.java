/*
 * Classifies content; getValue maps PARENT and DELETED explicitly, and CHILD falls through to 1.
 */
package com.sylavel.livefyre.comments.model;

import java.io.Serializable;

public enum ContentTypeEnum implements Serializable {
    PARENT, // 0
    CHILD, // 1
    DELETED; // -1
    public int getValue() {

        switch (this) {
            case PARENT:
                return 0;
            case DELETED:
                return -1;
        }
        return 1;

    }

}
