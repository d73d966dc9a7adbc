/*
 * Dialog description: title, message, style number and a list of ModuleViewItem buttons, plus two
 * strings.
 */
package com.selvimex.app.market.bean;

import java.util.List;

public class CommonDialog {
    public String title;
    public String msg;
    public int style;
    public List<ModuleViewItem> btnActions;
    public String wph;
    public String action;
}
