/*
 * Serves two routes for special pages. special/preview builds a preview context and redirects
 * either to the special's external link or to the local preview page. special/show needs no login
 * and writes the special's rendered HTML, for an optional platform, straight to the response.
 */
package com.fenvoza.special.ui;

import com.fenvoza.contentcore.util.InternalURLUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.special.SpecialTemplate;
import com.fenvoza.special.bl.SpecialGenerator;

public class SpecialPreviewUI extends UIFacade {
	@Priv
	@Alias("special/preview")
	public void preview(ZAction za) {
		long id = $L("ID");
		// A zero or missing ID returns without writing anything.
		if (id == 0) {
			return;
		}
		try {
			SpecialTemplate st = new SpecialTemplate();
			AbstractExecuteContext context = st.getContext(id, null, true);
			// When Special.LinkFlag evaluates to yes, the browser is sent to RedirectURL after
			// InternalURLUtil resolves it against the same context.
			if (YesOrNo.isYes(context.eval("Special.LinkFlag"))) {// 外链专题
				String link = InternalURLUtil.getActualURL(context.eval("Special.RedirectURL"), context);

				za.redirect(link);
			} else {
				// Otherwise the redirect goes to the local preview page with local=true and the
				// same ID.
				za.redirect(Config.getContextPath() + "special/preview.zhtml?local=true&ID=" + id);
			}

		} catch (Exception e) {
			// Any failure writes the exception message as the HTML body.
			e.printStackTrace();
			za.writeHTML(e.getMessage());
		}
	}

	@Priv(login = false)
	@Alias("special/show")
	public void interactive(ZAction za) {
		long id = $L("ID");
		if (id == 0) {
			return;
		}
		String platformID = $V("PlatformID");

		try {
			SpecialGenerator sp = new SpecialGenerator();
			// The special is rendered with preview set to false, for the PlatformID given, which
			// may be empty.
			String html = sp.getSpecialHtml(id, null, false, platformID);
			za.getResponse().getWriter().write(html);
		} catch (Exception e) {
			e.printStackTrace();
			za.writeHTML(e.getMessage());
		}
	}
}
