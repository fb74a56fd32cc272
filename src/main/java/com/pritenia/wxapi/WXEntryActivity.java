package com.pritenia.wxapi;

import cn.jiguang.share.wechat.WeChatHandleActivity;

// 注意这个文件的路径，这个WXEntryActivity是用来接受微信回调的。
public class WXEntryActivity extends WeChatHandleActivity {

}
