// Stand-in for the host: a platform (e.g. pc) that contents are published to.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface IPublishPlatform extends IExtendItem {
}
