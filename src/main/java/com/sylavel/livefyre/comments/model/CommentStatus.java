/*
 * Two-state deletion flag; getValue returns 0 for DELETED and 1 for anything else.
 */
package com.sylavel.livefyre.comments.model;

import java.io.Serializable;

public enum CommentStatus implements Serializable {

    DELETED,    // 0
    NOT_DELETED;   // 1

    public int getValue() {

        switch (this) {
            case DELETED:
                return 0;
        }
        return 1;

    }

}
