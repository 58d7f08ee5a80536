package com.fenvoza.special;

import com.fenvoza.contentcore.template.types.AbstractDetailTemplate;
import com.fenvoza.framework.collection.Mapx;

public class SpecialTemplate extends AbstractDetailTemplate {
    /**
     * The ID literal is "SpeicalTemplate", and getExtendItemID returns the same string, so both
     * must change together. The variable prefix is "Special".
     */
    public static final String ID = "SpeicalTemplate";

    public String getExtendItemID() {
        return "SpeicalTemplate";
    }

    public String getExtendItemName() {
        return "SpeicalTemplate";
    }

    @Override
    public String getPluginID() {
        return "com.fenvoza.special";
    }

    public String getVarPrefix(Mapx<String, Object> params) {
        return "Special";
    }
}
