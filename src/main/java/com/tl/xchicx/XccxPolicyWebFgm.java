package com.tl.xchicx;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tl.xchicx.ui.XccxWebFragment;

/**
 * The agreement page: the web page of the "url" argument, titled by the page itself.
 */
@Route(path = "/module_mine/index/secrets")
public class XccxPolicyWebFgm extends XccxWebFragment {
}
