/*
 * Supplies the set of row section types a caller works with.
 */
package com.sylavel.api.article.component;

import java.io.Serializable;

public abstract class RowTypeProvider implements Serializable {

    public abstract ComponentRow.SectionType[] getRowTypes();
}
