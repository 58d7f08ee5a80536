/* Gives each heightAuto component of a special page (pageJson) its content's height, and grows the page to hold every component. */
(function () {
	function repaint() {
		var page = document.querySelector('.special_page'), bottom = page.offsetHeight;
		for (var id in pageJson.components) {
			var el = document.getElementById(id), style = pageJson.components[id].styleForServer;
			if (!el) {
				continue;
			}
			if (style && style.heightAuto) {
				for (var e = document.getElementById(id + '_contentWrapper'); e && e != el.parentNode; e = e.parentNode) {
					e.style.height = 'auto';
				}
			}
			bottom = Math.max(bottom, el.offsetTop + el.offsetHeight);
		}
		page.style.height = bottom + 'px';
	}
	if (hasHeightAuto) {
		window.addEventListener('load', repaint);
	}
})();
