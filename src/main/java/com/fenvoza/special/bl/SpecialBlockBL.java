/*
 * Creates or updates special-page block records (ZCSpecialBlock) from a form map inside the
 * caller's transaction. An ID in the map selects an update of the stored row. No ID means a new
 * block with a generated ID, code and defaults.
 */
package com.fenvoza.special.bl;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCSpecialBlock;

import java.util.Date;

public class SpecialBlockBL {
    public static final String SpecialBlockIDKey = "SpecialBlockID";
    public static final String BLOCKPREFIX = "upload/block/";

    public static long getSpecialBlockMaxID() {
        // Returns the value NoUtil gives for the SpecialBlockID key; save uses it as a new block's
        // ID.
        return NoUtil.getMaxID(SpecialBlockIDKey);
    }

    /**
     * 保存Block
     * 
     * @param map
     * @param tran
     * @throws Exception
     */
    public static ZCSpecialBlock save(Mapx<String, Object> map, Transaction tran) throws Exception {
        String blockID = map.getString("ID");
        ZCSpecialBlock block = new ZCSpecialBlock();
        if (StringUtil.isNotEmpty(blockID)) {
            block.setID(blockID);
            // fill loads the stored row, so the check below compares the saved code with the
            // submitted one.
            block.fill();
            if (!block.getCode().equals(map.getString("Code"))) {
                String code = map.getString("Code");
                // Uniqueness is checked only when the code changes, by counting blocks in zcblock
                // with that code in the block's own site. Any match aborts with a localized error
                // before anything is handed to the transaction.
                int count = new Q("select count(*) from zcblock where code=? and siteid=?", new Object[] { code, block.getSiteID() }).executeInt();
                if (count > 0) {
                    throw new Exception(Lang.get("Contentcore.CodeIS") + code + Lang.get("Contentcore.BlockExists"));
                }
            }
            block.setValue(map);
            // Editing a block that was ToPublish or Published moves it back to Editing; other
            // statuses, such as Draft, are kept.
            if (StringUtil.isNotEmpty(block.getStatus())) {
                if (("ToPublish".equals(block.getStatus())) || ("Published".equals(block.getStatus()))) {
                    block.setStatus("Editing");
                }
            }
            block.setModifyTime(new Date());
            block.setModifyUser(User.getUserName());
            tran.update(block);
        } else {
            block.setValue(map);
            // ID, code, name and site are set after setValue, so they override any such values in
            // the map; for example ID 42 gives code and name Special42.
            block.setID(getSpecialBlockMaxID());
            block.setCode("Special" + block.getID());
            block.setName(block.getCode());
            block.setSiteID(SiteBL.getCurrentSite());
            long catalogID = map.getLong("CatalogID");
            // A CatalogID of 0 leaves the catalog unset.
            if (catalogID != 0L) {
                block.setCatalogID(catalogID);
            }
            String template = "<cms:blockrow>\n <z:list>\n  <ul>\n   <cms:blockitem>\n    <z:list>\n     <li><a title=\"${BlockItem.Title}\" target=\"_blank\" href=\"${BlockItem.URL}\" style=\"${BlockItem.TitleStyle}\">${BlockItem.Title}</a></li>\n    </z:list>\n   </cms:blockitem>\n  </ul>\n </z:list>\n</cms:blockrow>";
            // Manual and Auto blocks with no template content get the default list markup: one ul
            // per row, with a linked li per item.
            if ("Manual".equals(block.getType()) || "Auto".equals(block.getType())) {
                if (ObjectUtil.empty(block.getTemplateContent())) {
                    block.setTemplateContent(template);
                }
            }
            block.setStatus("Draft");
            block.setAddTime(new Date());
            block.setAddUser(User.getUserName());
            tran.insert(block);
        }
        return block;
    }
}
