/* Fills each Nav component of a special page (pageJson) from its style template (sp_nav_templates). */
(function () {
	function esc(s) {
		return String(s == null ? '' : s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
	}
	function list(items, parent, options, top) {
		var html = '';
		for (var i = 0; i < items.length; i++) {
			var item = items[i];
			if (top ? !item.top : item.top || item.parent != parent) {
				continue;
			}
			var style = options.direction == 'vertical' ? 'float:none;' : '';
			if (top && options.topListItemWidth > 0) {
				style += 'width:' + options.topListItemWidth + 'px;';
			}
			var href = pageJson.components[item.target] ? '#' + item.target : item.target;
			html += '<li style="' + style + '"><a href="' + esc(href) + '">' + esc(item.name) + '</a>' + list(items, item.index, options, false) + '</li>';
		}
		return html ? '<ul>' + html + '</ul>' : '';
	}
	var templates = document.getElementById('sp_nav_templates');
	for (var id in pageJson.components) {
		var c = pageJson.components[id], target = document.getElementById(id + '_content4height');
		if (c.componentType != 'Nav' || !c.nav || !target) {
			continue;
		}
		var options = c.nav.options || {}, items = [], indexes = {};
		for (var i = 0; i < (c.nav.items || []).length; i++) {
			if (c.nav.items[i]) {
				items.push(c.nav.items[i]);
				indexes[c.nav.items[i].index] = true;
			}
		}
		items.sort(function (a, b) { return a.order - b.order; });
		for (var i = 0; i < items.length; i++) {
			items[i].top = !indexes[items[i].parent] || items[i].parent === items[i].index;
		}
		var tpl = templates && templates.content.querySelector('.sp_nav_' + options.type);
		if (!tpl) {
			continue;
		}
		target.innerHTML = tpl.outerHTML.split('${Title}').join('').split('${More}').join('').split('${Content}').join(list(items, null, options, true));
		if (options.bgColor) {
			target.firstChild.style.background = options.bgColor;
		}
	}
})();
