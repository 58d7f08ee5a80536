/*
 * Rewrites a special-page editor schema, a JSON string, so that its data components point at
 * records owned by one content item. Each component whose key starts with "content" is matched by
 * its type against every registered content block type. Types backed by a special block get a new
 * ZCSpecialBlock row with a fresh ID, added to the current transaction but not committed here. The
 * comment type gets the content ID as its dataID. The new dataIDs are then joined into the
 * schema's "dataIDs" field.
 */
package com.fenvoza.special.bl;

import com.fenvoza.framework.Current;
import com.fenvoza.framework.User;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.schema.ZCSpecialBlock;
import com.fenvoza.special.IContentBlockType;
import com.fenvoza.special.item.CommentContentBlock;
import com.fenvoza.special.service.ContentBlockTypeService;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * 专题模板编辑器的Schema的业务类
 */
public class SpecialSchemaBL {
	/**
	 * 修改Schema,对Schema中的组件处理如下： 1.如果是自定义的组件,什么不需要改;
	 * 2.如果是有数据的模块的dataID记录的是专题块的ID,这里需要重新生成一个对应的专题块
	 * 3.如果是有数据的模块的类型是评论扩展项,那么需要把dataID需改为内容ID
	 * 
	 * @param schema
	 *            原Schema的字符串
	 * @param id
	 *            内容ID
	 * @param catalogID
	 *            内容所属栏目ID
	 * @param siteID
	 *            内容所属站点ID
	 * @return 修改之后的Schema的字符串
	 */
	public static String treatmentSchema(String schema, long id, long catalogID, long siteID) {
		JSONObject jo = JSON.parseJSONObject(schema);
		ArrayList<Long> list = new ArrayList<Long>();
		JSONObject components = jo.getJSONObject("components");
		Set<Map.Entry<String, Object>> set = components.entrySet();
		Transaction trans = Current.getTransaction();
		for (Map.Entry<String, Object> entry : set) {// 遍历所有组件节点
			String key = entry.getKey();
			// Keys without the "content" prefix are layout or custom components and pass through
			// unchanged.
			if (key.startsWith("content")) {
				String content = entry.getValue().toString();
				JSONObject contentJson = JSON.parseJSONObject(content);
				String type = contentJson.getString("type");
				for (IContentBlockType contentBlockType : ContentBlockTypeService.getInstance().getAll()) {// 遍历所有专题块类型
					if (type.equals(contentBlockType.getExtendItemID())) {// 当前组件类型与当前正在处理的专题块类型一样
						if (contentBlockType.hasSpecialBlock()) {// 有数据的模块
							ZCSpecialBlock specialBlock = new ZCSpecialBlock();
							specialBlock.setID(contentJson.getString("dataID"));
							// When the original block exists, fill loads all its columns, so the
							// copy keeps its path, type and content and only the identifying
							// fields below are replaced; the else branch must set path and type
							// itself because there is nothing to copy.
							if (specialBlock.fill()) {// 用原始的专题ID取一下数据
								// A fresh ID keeps the copy from overwriting the source block, and
								// the code follows it, e.g. ID 42 gives code and name "Special42".
								specialBlock.setID(SpecialBlockBL.getSpecialBlockMaxID());
								specialBlock.setCode("Special" + specialBlock.getID());
								specialBlock.setName(specialBlock.getCode());
								specialBlock.setSiteID(siteID);
								specialBlock.setCatalogID(catalogID);
								specialBlock.setSpecialID(id);
								specialBlock.setStatus("Draft");// 发布前为草稿
								specialBlock.setAddTime(new Date());
								specialBlock.setAddUser(User.getUserName());
							} else {// 原始专题块不存在时新建一个
								specialBlock.setID(SpecialBlockBL.getSpecialBlockMaxID());
								specialBlock.setCode("Special" + specialBlock.getID());
								specialBlock.setName(specialBlock.getCode());
								specialBlock.setSiteID(siteID);
								specialBlock.setCatalogID(catalogID);
								specialBlock.setSpecialID(id);
								specialBlock.setStatus("Draft");// 发布前为草稿
								specialBlock.setPath("include/");
								specialBlock.setType(contentBlockType.getExtendItemID());
								specialBlock.setAddTime(new Date());
								specialBlock.setAddUser(User.getUserName());
							}
							contentJson.put("dataID", specialBlock.getID());
							list.add(specialBlock.getID());
							trans.insert(specialBlock);// 生成专题块
						} else if (type.equals(CommentContentBlock.ID)) {// 评论组件的dataID直接改成内容ID就可以了
							contentJson.put("dataID", id);
							list.add(id);
						}
						// Written back for every matched type, even when neither branch changed
						// dataID.
						components.put(key, contentJson);
					}
				}
			}
		}
		// The list prints as "[42, 7]", and cutting the brackets leaves "42, 7"; an empty list
		// gives "".
		jo.put("dataIDs", list.toString().substring(1, list.toString().length() - 1));
		jo.put("components", components);
		return JSON.toJSONString(jo);
	}
}
