/*
 * Registers the SpecialList template type, a catalog list template that takes all its behaviour
 * from AbstractCatalogListTemplate and supplies only its ID, its display-name key and its owning
 * plugin.
 */
package com.fenvoza.special.template;

import com.fenvoza.contentcore.template.types.AbstractCatalogListTemplate;

public class SpecialListTemplate extends AbstractCatalogListTemplate {
	public static final String ID = "SpecialList";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Contentcore.Template.SpecialListTemplate}";
	}
	@Override
	public String getPluginID(){
		return "com.fenvoza.special";
	}
}
