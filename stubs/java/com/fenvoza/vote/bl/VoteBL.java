// Stand-in for the host's vote plug-in: a vote's place in a page with its title, not its form.
package com.fenvoza.vote.bl;

import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCVote;

public class VoteBL {
	public static String getHtml(AbstractExecuteContext context, ZCVote vote) {
		return "<div class=\"vote\" id=\"vote_" + vote.getID() + "\">" + vote.getTitle() + "</div>";
	}
}
