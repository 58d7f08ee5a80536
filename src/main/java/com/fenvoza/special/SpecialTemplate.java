/*
 * Detail template whose getContext call SpecialContent.publish uses for each platform. Its ID and
 * name are both the literal "SpeicalTemplate".
 */
package com.fenvoza.special;

import com.fenvoza.contentcore.template.types.AbstractDetailTemplate;
import com.fenvoza.framework.collection.Mapx;

public class SpecialTemplate extends AbstractDetailTemplate {
    public static final String ID = "SpeicalTemplate";

    public String getExtendItemID() {
        return ID;
    }

    public String getExtendItemName() {
        return "SpeicalTemplate";
    }

    @Override
    public String getPluginID() {
        return "com.fenvoza.special";
    }

    /**
     * The prefix is "Special" whatever params hold.
     */
    public String getVarPrefix(Mapx<String, Object> params) {
        return "Special";
    }
}
