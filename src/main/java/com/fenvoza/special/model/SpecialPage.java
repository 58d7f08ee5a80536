/*
 * Builds an in-memory page model from a JSON string, picking the format by whether the root has a
 * lowercase "options" object (version 2) or only "Options" (version 1). Version 2 fills the
 * components map, with extra nav, border or content fields chosen by component type. Version 1
 * builds three linked levels: content blocks, then container blocks that point to contents by id,
 * then layout blocks whose columns point to containers by id. That order is required, since each
 * level looks up the map built before it. The getters then expose the result, and maps of the
 * unused format stay null.
 */
package com.fenvoza.special.model;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONArray;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.utility.ObjectUtil;

public class SpecialPage
{
	private Mapx<String, Object> root;
	/**
	 * Read only for version 2; stays 0 for version 1 pages, as do zIndexCounter and the boolean
	 * flags below.
	 */
	private int identity;
	private int zIndexCounter;
	private boolean hasHeightAuto;
	/**
	 * Filled only for version 2, keyed by component id, and created lazily, so it stays null when
	 * no components are parsed.
	 */
	private Mapx<String, Component> components;
	private PageOptions options;
	private boolean hasNav;
	private Mapx<String, String> navtypes;

	/**
	 * 1表示旧格式（大写键名）的专题
	 * 2表示新格式的专题
	 */
	private int version = 2;
	// 区块布局
	private Mapx<String, LayoutBlock> layoutBlocks;
	// 数据区块
	private Mapx<String, ContainerBlock> containerBlocks;
	// 内容区块
	private Mapx<String, ContentBlock> contentBlocks;

	@SuppressWarnings("unchecked")
	public SpecialPage(String root) {
		this.root = JSON.parseJSONObject(root);
		PageOptions options = new PageOptions();
		// A null result here is what marks the page as the old format; the old branch reads
		// capitalised keys for most fields.
		Mapx<String, Object> optMap = (Mapx<String, Object>) this.root.get("options");
		if (optMap == null) {
			optMap = (Mapx<String, Object>) this.root.get("Options");
			options.setBodyCssText(optMap.getString("bodyCssText"));
			options.setPageCssText(optMap.getString("pageCssText"));
			options.setInPageCSS(optMap.getString("InPageCSS"));
			options.setInPageJS(optMap.getString("InPageJS"));
			options.setDefaultContainerStyle(optMap.getString("DefaultContainerStyle"));
			options.setDefaultLayoutStyle(optMap.getString("DefaultLayoutStyle"));
			options.setWidth(optMap.getInt("Width"));
			options.setTitle(optMap.getString("Title"));
			version = 1;
		} else {
			options.setBodyCssText(optMap.getString("bodyCssText"));
			options.setPageCssText(optMap.getString("pageCssText"));
			options.setInPageCSS(optMap.getString("inPageCSS"));
			options.setInPageJS(optMap.getString("inPageJS"));
			options.setDefaultContainerStyle(optMap.getString("defaultContainerStyle"));
			options.setDefaultLayoutStyle(optMap.getString("defaultLayoutStyle"));
			options.setWidth(optMap.getInt("width"));
			options.setTitle(optMap.getString("title"));

			// Height is read only in the new format, so old-format pages leave it at PageOptions'
			// default.
			options.setHeight(optMap.getInt("height"));
		}
		this.options = options;
		// Version 2 fills identity, counters, nav data and components but leaves the three block
		// maps null; version 1 does the opposite.
		if (version == 2) {
			identity = this.root.getInt("identity");
			zIndexCounter = this.root.getInt("zIndexCounter");
			hasHeightAuto = this.root.getBoolean("hasHeightAuto");
			hasNav = this.root.getBoolean("hasNav");
			navtypes = (Mapx<String, String>) this.root.get("navTypes");
			Mapx<String, Object> componentsMap = (Mapx<String, Object>) this.root.get("components");
			for (Object obj : componentsMap.values()) {
				Mapx<String, Object> ele = (Mapx<String, Object>) obj;
				Component component = new Component();
				component.setId(ele.getString("id"));
				component.setComponentType(ele.getString("componentType"));
				StyleForServer styleForServer = new StyleForServer();
				// The style map's values are read as strings, except heightAuto, which is read as
				// a boolean.
				Mapx<String, String> styleMap = (Mapx<String, String>) ele.get("styleForServer");
				styleForServer.setCssTextForComponentWrapper(styleMap.getString("cssTextForComponentWrapper"));
				styleForServer.setCssTextForWrapperBorder(styleMap.getString("cssTextForWrapperBorder"));
				styleForServer.setCssTextForWrapperContent(styleMap.getString("cssTextForWrapperContent"));
				styleForServer.setCssTextForWrapperPadding(styleMap.getString("cssTextForWrapperPadding"));
				styleForServer.setHeightAuto(styleMap.getBoolean("heightAuto"));

				component.setExtendData((Mapx<String, Object>) ele.get("extendData"));
				component.setStyleForServer(styleForServer);
				// 保存组件的原始数据
				component.setData(ele);
				// Only Nav, Border and Content get extra fields; any other type keeps just the
				// common fields set above.
				if ("Nav".equals(component.getComponentType())) {
					Nav nav = new Nav();
					Mapx<String, Object> navMap = (Mapx<String, Object>) ele.get("nav");
					JSONArray navItemsArray = (JSONArray) navMap.get("items");
					// The array is sized to every entry, so skipped empty entries leave null slots
					// at their own index: with three entries and an empty middle one, items[1]
					// stays null.
					NavItem[] items = new NavItem[navItemsArray.size()];
					for (int i = 0; i < navItemsArray.size(); i++) {
						if (ObjectUtil.empty(navItemsArray.getJSONObject(i))) {
							continue;
						}

						// Each item is written back to JSON text and parsed again to get a Mapx
						// with typed getters.
						String itemJson = navItemsArray.getJSONObject(i).toString();
						Mapx<String, Object> itemMap = JSON.parseJSONObject(itemJson);
						NavItem item = new NavItem();
						item.setIndex(itemMap.getInt("index"));
						item.setName(itemMap.getString("name"));
						item.setTarget(itemMap.getString("target"));
						item.setParent(itemMap.getInt("parent"));
						item.setOrder(itemMap.getInt("order"));
						items[i] = item;
					}
					nav.setItems(items);
					Mapx<String, Object> navOptionsMap = (Mapx<String, Object>) navMap.get("options");
					NavOption navOption = new NavOption();
					navOption.setId(navOptionsMap.getString("id"));
					navOption.setType(navOptionsMap.getString("type"));
					navOption.setBgColor(navOptionsMap.getString("bgColor"));
					navOption.setDirection(navOptionsMap.getString("direction"));
					navOption.setItemWidthChangable(navOptionsMap.getBoolean("itemWidthChangable"));
					navOption.setTopListItemWidth(navOptionsMap.getInt("topListItemWidth"));

					// The nav width comes from the page-level options map, not from the nav's own
					// options map.
					navOption.setWidth(optMap.getInt("width"));

					nav.setOption(navOption);
					component.setNav(nav);
				} else if ("Border".equals(component.getComponentType())) {
					component.setShowMore(ele.getBoolean("showMore"));
					component.setMoreUrl(ele.getString("moreUrl"));
					component.setModuleUrl(ele.getString("moduleUrl"));
					component.setTitle(ele.getString("title"));
				} else if ("Content".equals(component.getComponentType())) {
					component.setDataID(ele.getInt("dataID"));
					component.setType(ele.getString("type"));
					component.setContent(ele.getString("content"));
					component.setClassName(ele.getString("className"));
				}
				// Lazy creation means the map only exists once a component has been seen.
				if (components == null) {
					components = new Mapx<String, Component>();
				}
				components.put(component.getId(), component);
			}
		} else {
			// Contents are parsed first because the container loop below resolves its content ids
			// against contentBlocks.
			Mapx<String, Object> contentsMap = (Mapx<String, Object>) this.root.get("Contents");
			for (Object o : contentsMap.values()) {
				Mapx<String, String> contentMap = (Mapx<String, String>) o;
				ContentBlock contentBlock = new ContentBlock();
				contentBlock.setId(contentMap.getString("ID"));
				contentBlock.setContainerId(contentMap.getString("ContainerID"));
				contentBlock.setName(contentMap.getString("Name"));
				contentBlock.setStyle(contentMap.getString("Style"));
				// Margin and padding keys are capitalised here, unlike the lowercase margin keys
				// read for containers below.
				contentBlock.setMarginTop(contentMap.getInt("MarginTop"));
				contentBlock.setMarginBottom(contentMap.getInt("MarginBottom"));
				contentBlock.setMarginLeft(contentMap.getInt("MarginLeft"));
				contentBlock.setMarginRight(contentMap.getInt("MarginRight"));
				contentBlock.setPaddingTop(contentMap.getInt("PaddingTop"));
				contentBlock.setPaddingBottom(contentMap.getInt("PaddingBottom"));
				contentBlock.setPaddingLeft(contentMap.getInt("PaddingLeft"));
				contentBlock.setPaddingRight(contentMap.getInt("PaddingRight"));

				contentBlock.setData(contentMap);

				if (contentBlocks == null) {
					contentBlocks = new Mapx<String, ContentBlock>();
				}
				contentBlocks.put(contentBlock.getId(), contentBlock);
			}

			Mapx<String, Object> containersMap = (Mapx<String, Object>) this.root.get("Containers");
			for (Object o : containersMap.values()) {
				Mapx<String, Object> containerMap = (Mapx<String, Object>) o;
				ContainerBlock containerBlock = new ContainerBlock();
				containerBlock.setId(containerMap.getString("ID"));
				containerBlock.setLayoutID(containerMap.getString("LayoutID"));
				// Container keys mix cases: the CSS text, margin and position keys are lowercase
				// while ID, LayoutID, Title, MoreURL and ModuleUrl are capitalised.
				containerBlock.setContainerCssText(containerMap.getString("containerCssText"));
				containerBlock.setContentWrapCssText(containerMap.getString("contentWrapCssText"));
				containerBlock.setMarginTop(containerMap.getInt("marginTop"));
				containerBlock.setMarginBottom(containerMap.getInt("marginBottom"));
				containerBlock.setMarginLeft(containerMap.getInt("marginLeft"));
				containerBlock.setMarginRight(containerMap.getInt("marginRight"));
				containerBlock.setTop(containerMap.getInt("top"));
				containerBlock.setHeight(containerMap.getInt("height"));
				containerBlock.setLeft(containerMap.getInt("left"));
				containerBlock.setWidth(containerMap.getInt("width"));
				containerBlock.setMinHeight(containerMap.getInt("minHeight"));
				containerBlock.setTitle(containerMap.getString("Title"));
				// Any value that ObjectUtil.notEmpty accepts switches the more-link on; the value
				// itself is not inspected.
				containerBlock.setShowMoreLink(ObjectUtil.notEmpty(containerMap.get("showMore")));
				containerBlock.setUrl(containerMap.getString("MoreURL"));
				// 取ModuleUrl中第一个"/"与第二个"/"之间的部分作为容器类型
				String containerType = containerMap.getString("ModuleUrl");
				// Example: "/news/list" becomes "news/list" here and "news" on the next line; a
				// value with fewer than two slashes makes the second substring throw, since
				// indexOf returns -1.
				containerType = containerType.substring(containerType.indexOf("/") + 1);
				containerType = containerType.substring(0, containerType.indexOf("/"));
				containerBlock.setContainerType(containerType);

				JSONArray contentIds = (JSONArray) containerMap.get("Contents");
				ContentBlock[] contentArray = new ContentBlock[contentIds.size()];
				for (int i = 0; i < contentIds.size(); i++) {
					// Ids are looked up in the same order as in the JSON array, so the container
					// keeps the JSON order of its contents.
					contentArray[i] = contentBlocks.get(contentIds.get(i));

				}
				containerBlock.setContents(contentArray);
				if (containerBlocks == null) {
					containerBlocks = new Mapx<String, ContainerBlock>();
				}
				containerBlocks.put(containerBlock.getId(), containerBlock);
			}

			JSONArray layouts = (JSONArray) this.root.get("Layouts");
			// Layouts come last because each column resolves its container ids against
			// containerBlocks built above.
			for (Object layout : layouts) {
				JSONObject layoutJson = (JSONObject) layout;
				// The entries are copied into a fresh Mapx, and the fields below are read from
				// that copy.
				Mapx<String, Object> layoutMap = new Mapx<String, Object>();
				layoutMap.putAll(layoutJson);
				LayoutBlock layoutBlock = new LayoutBlock();
				// Uses the page width already parsed into options.
				layoutBlock.setPageWidth(options.getWidth());
				layoutBlock.setColumnCount(layoutMap.getInt("ColumnCount"));
				layoutBlock.setId(layoutMap.getString("ID"));
				layoutBlock.setName(layoutMap.getString("Name"));
				layoutBlock.setStyle(layoutMap.getString("Style"));
				layoutBlock.setMarginTop(layoutMap.getInt("MarginTop"));
				layoutBlock.setMarginBottom(layoutMap.getInt("MarginBottom"));
				// Example: "30,70" gives two widths, and that length, not ColumnCount, sets the
				// number of columns built below.
				layoutBlock.setWidths(layoutMap.getString("Widths").split("\\,"));
				JSONArray containerIds = (JSONArray) layoutMap.get("Containers");
				LayoutColumn[] columns = new LayoutColumn[layoutBlock.getWidths().length];
				for (int i = 0; i < layoutBlock.getWidths().length; i++) {
					// Containers is an array of arrays: entry i lists the container ids of column
					// i, so it needs at least as many entries as there are widths.
					JSONArray columnContainerIds = (JSONArray) containerIds.get(i);
					ContainerBlock[] columnContainers = new ContainerBlock[columnContainerIds.size()];
					for (int j = 0; j < columnContainers.length; j++) {
						columnContainers[j] = containerBlocks.get(columnContainerIds.get(j));
					}
					columns[i] = new LayoutColumn(i, columnContainers);
				}
				layoutBlock.setColumns(columns);

				if (layoutBlocks == null) {
					layoutBlocks = new Mapx<String, LayoutBlock>();
				}
				layoutBlocks.put(layoutBlock.getId(), layoutBlock);
			}
		}

	}

	public int getIdentity() {
		return identity;
	}

	public int getzIndexCounter() {
		return zIndexCounter;
	}

	/**
	 * Null for version 1 pages.
	 */
	public Mapx<String, Component> getComponents() {
		return components;
	}

	public PageOptions getOptions() {
		return options;
	}

	public boolean isHasHeightAuto() {
		return hasHeightAuto;
	}

	public boolean isHasNav() {
		return hasNav;
	}

	public Mapx<String, String> getNavtypes() {
		return navtypes;
	}

	/**
	 * Null for version 2 pages; the same holds for the container and content block getters below.
	 */
	public Mapx<String, LayoutBlock> getLayoutBlocks() {
		return layoutBlocks;
	}

	public Mapx<String, ContainerBlock> getContainerBlocks() {
		return containerBlocks;
	}

	public Mapx<String, ContentBlock> getContentBlocks() {
		return contentBlocks;
	}

	public int getVersion() {
		return version;
	}
}
