// Stand-in for the host: a template's text run with a context: registered list tags, then ${...}.
package com.fenvoza.staticize.template;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;

public class TemplateInstance {
	private static final Pattern VAR = Pattern.compile("\\$\\{([\\w.]+)\\}");
	private static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");

	private final String text;
	private AbstractExecuteContext context;
	private TemplateWriter writer;

	public TemplateInstance(String text) {
		this.text = text;
	}

	public void setContext(AbstractExecuteContext context) {
		this.context = context;
	}

	public void setWriter(TemplateWriter writer) {
		this.writer = writer;
	}

	/** writes to the writer set, else to the context's out */
	public void execute() {
		TemplateWriter w = writer != null ? writer : context.getOut();
		w.write(render(text, context));
	}

	static String render(String text, AbstractExecuteContext context) {
		for (AbstractListTag tag : TagService.getInstance().getAll()) {
			String name = tag.getPrefix() + ":" + tag.getTagName();
			Matcher m = Pattern.compile("<" + name + "([^>]*)>(.*?)</" + name + ">", Pattern.DOTALL).matcher(text);
			StringBuffer sb = new StringBuffer();
			while (m.find()) {
				Mapx<String, String> attributes = new Mapx<String, String>();
				Matcher am = ATTR.matcher(m.group(1));
				while (am.find()) {
					attributes.put(am.group(1), am.group(2));
				}
				StringBuilder out = new StringBuilder();
				Object outer = context.getAttribute(tag.getItemName());
				for (DataRow row : tag.getRows(context, attributes)) {
					context.addDataVariable(tag.getItemName(), row.toMapx());
					out.append(fill(m.group(2), context));
				}
				context.addDataVariable(tag.getItemName(), outer);
				m.appendReplacement(sb, Matcher.quoteReplacement(out.toString()));
			}
			m.appendTail(sb);
			text = sb.toString();
		}
		return fill(text, context);
	}

	private static String fill(String text, AbstractExecuteContext context) {
		Matcher m = VAR.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(context.eval(m.group(1))));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
