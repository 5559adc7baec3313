/*
 * Serializable holder for one area row as filled by AreaDB.findArea: id, name and parent id, all
 * as strings.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

public class AreaBean implements Serializable {

    /**
     * A fixed id keeps serialized instances readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 省份ID
     **/
    private String provincesId;
    /**
     * 省份名称
     **/
    private String provincesName;

    /**
     * Id of the enclosing area; it matches another row's provincesId.
     */
    private String parentid;

    public String getProvincesId() {
        return provincesId;
    }

    public void setProvincesId(String provincesId) {
        this.provincesId = provincesId;
    }

    public String getProvincesName() {
        return provincesName;
    }

    public void setProvincesName(String provincesName) {
        this.provincesName = provincesName;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }


}
