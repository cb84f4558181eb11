/*
 * Serializable domain and link pair with value equality over both fields.
 */
package com.sylavel.api.content.model;

import java.io.Serializable;

public class DomainLink implements Serializable {

    private String domain;
    private String link;

    public DomainLink() {}

    /**
     * Takes link first, then domain, the reverse of the field order.
     */
    public DomainLink(String link, String domain) {
        this.link = link;
        this.domain = domain;
    }

    /**
     * Equal only when the classes are identical and both fields match, with null matching null; an
     * instance of a subclass never equals a plain DomainLink.
     */
    @Override
    public boolean equals(Object o) {
        boolean ret = true;
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                ret = false;
            } else {
                DomainLink that = (DomainLink) o;
                if (domain != null ? !domain.equals(that.domain) : that.domain != null) {
                    ret = false;
                } else ret = link != null ? link.equals(that.link) : that.link == null;
            }
        }
        return ret;
    }

    public String getDomain() {
        return domain;
    }

    public String getLink() {
        return link;
    }

    /**
     * Computes 31 times the domain hash plus the link hash, counting null as 0, so both fields
     * null gives 0; this matches equals.
     */
    @Override
    public int hashCode() {
        int result = domain != null ? domain.hashCode() : 0;
        result = 31 * result + (link != null ? link.hashCode() : 0);
        return result;
    }

    public void setDomain(final String domain) {
        this.domain = domain;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
