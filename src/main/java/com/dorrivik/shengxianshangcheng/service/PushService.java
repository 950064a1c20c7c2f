/*
 * JPush service subclass that adds nothing; all behavior comes from JCommonService.
 */
package com.dorrivik.shengxianshangcheng.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
