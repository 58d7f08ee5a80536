// Stand-in for the host: the block types; it holds the host's five from its creation: Html and Widget give a block's Content, the others its TemplateContent run as a template.
package com.fenvoza.block.service;

import com.fenvoza.block.IBlockType;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.schema.ZCBlock;
import com.fenvoza.staticize.template.TemplateInstance;
import com.fenvoza.staticize.template.TemplateTypeService;

public class BlockTypeService extends AbstractExtendService<IBlockType<?>> {
	private static final class BlockType implements IBlockType<Object> {
		private final String id;

		BlockType(String id) {
			this.id = id;
		}

		public String getExtendItemID() {
			return id;
		}

		public String getExtendItemName() {
			return id;
		}

		public String getHtml(ZCBlock block, String templateTypeID, String platformID, boolean preview) {
			if ("Html".equals(id) || "Widget".equals(id)) {
				return block.getContent();
			}
			TemplateInstance tpl = new TemplateInstance(block.getTemplateContent() == null ? "" : block.getTemplateContent());
			tpl.setContext(TemplateTypeService.getInstance().get(templateTypeID).getContext(block.getID(), platformID, preview));
			TemplateWriter writer = new TemplateWriter();
			tpl.setWriter(writer);
			tpl.execute();
			return writer.getResult();
		}
	}

	public BlockTypeService() {
		for (String id : new String[] { "Html", "Manual", "Auto", "Template", "Widget" }) {
			register(new BlockType(id));
		}
	}

	public static BlockTypeService getInstance() {
		return findInstance(BlockTypeService.class);
	}
}
