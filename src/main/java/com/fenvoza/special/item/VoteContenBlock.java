/*
 * Describes a content block backed by a vote record. getHtml loads the ZCVote row for the data ID
 * and passes it with the context to VoteBL.getHtml for rendering. The block is offered only to
 * users with the "VoteManage" privilege, and it does not use special-block storage.
 */
package com.fenvoza.special.item;

import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCVote;
import com.fenvoza.special.IContentBlockType;
import com.fenvoza.vote.bl.VoteBL;

/**
 * 投票内容块
 */
public class VoteContenBlock implements IContentBlockType
{
	public static final String ID = "VoteContenBlock";
	public static final String NAME = "@{Special.ContentBlock.Vote}"; //投票

	public String getExtendItemID()
	{
		return ID;
	}

	public String getLogoFile()
	{
		return "special/contentblocktypes/module_vote.png";
	}

	public String getEditURL()
	{
		return "vote/vote.zhtml";
	}

	public String getExtendItemName()
	{
		return NAME;
	}

	public String getWidth()
	{
		return "1000";
	}

	public String getHeight()
	{
		return "540";
	}

	public String getHtml(long dataID, AbstractExecuteContext context)
	{
		ZCVote schema = new ZCVote();
		schema.setID(dataID);
		// An unknown vote ID returns null instead of an error text.
		if (!schema.fill())
		{
			return null;
		}
		return VoteBL.getHtml(context, schema);
	}

	public boolean isShow(Privilege p)
	{
		// Availability follows the VoteManage privilege, unlike the other block types here, which
		// are always shown.
		return p.hasPriv("VoteManage");
	}

	public boolean hasSpecialBlock()
	{
		return false;
	}
}
