package com.example.dc.zupubao.base;

/**
 * Base of the chat and adviser screens; it sets up the screen as BaseActivity does.
 */
public abstract class BaseActivity2 extends BaseActivity {
}
