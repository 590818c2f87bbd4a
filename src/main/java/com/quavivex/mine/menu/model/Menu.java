/*
 * A menu entry stored by the xUtils database layer in the "menu" table, linked into a tree through
 * parent and subMenus and sortable by orderId. Only @Column fields are persisted; parent, subMenus
 * and messageCount live only in memory. name, imagePath and remark are inherited from Entity and
 * filled by the Parcel constructor.
 */
package com.quavivex.mine.menu.model;

import android.os.Parcel;

import com.quavivex.base.model.Entity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "menu")
public class Menu extends Entity implements Comparable<Menu> {

    private static final long serialVersionUID = 1L;

    /**
     * 编号
     */
    @Column(autoGen = true, isId = true, name = "ID")
    private long id;
    /**
     * 父对象
     */
    private Menu parent;
    /**
     * 子对象
     */
    private List<Menu> subMenus;
    /**
     * 消息数量
     */
    private int messageCount;
    /**
     * 跳转路径
     */
    @Column(name = "PATH")
    private String path;
    /**
     * URL
     */
    @Column(name = "URL", property = "NOT NULL")
    private String url;
    /**
     * 说明
     */
    @Column(name = "DESC")
    private String desc;

    @Column(name = "ONCLICK")
    private String onClick;
    /**
     * Sort key for compareTo; lower values come first.
     */
    @Column(name = "ORDERID")
    private int orderId;
    @Column(name = "COLOUR")
    private String colour;

    /**
     * Read from a Parcel as a long, so whatever writes the Parcel must write a long here.
     */
    @Column(name = "STATE")
    private long state;
    /**
     * 初始化
     */
    public Menu() {

    }

    /**
     * Reads name, message count, image path, url, remark and state in this exact order and with
     * these types; a Parcel written in any other order shifts every later field. id, path, desc,
     * onClick, orderId and colour keep their defaults.
     */
    public Menu(Parcel source) {
        this.name = source.readString();
        this.messageCount = source.readInt();
        this.imagePath = source.readString();
        this.url = source.readString();
        this.remark = source.readString();
        this.state = source.readLong();
    }

    /**
     * 初始化
     */
    public Menu(String name) {
        setName(name);
    }

    public Menu(String name, String url) {
        setName(name);
        setUrl(url);
    }

    /**
     * 应用
     */
    public static final String MENU_APP = "应用";
    /**
     * 工作台
     */
    public static final String MENU_WORK = "工作台";

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getState() {
        return state;
    }

    public void setState(long state) {
        this.state = state;
    }

    public Menu getParent() {
        return parent;
    }

    public void setParent(Menu parent) {
        this.parent = parent;
    }

    public List<Menu> getSubMenus() {
        return subMenus;
    }

    public void setSubMenus(List<Menu> subMenus) {
        this.subMenus = subMenus;
    }

    public String getOnClick() {
        return onClick;
    }

    public void setOnClick(String onClick) {
        this.onClick = onClick;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    /**
     * Creates the child list on first use, then appends and sets the child's parent link,
     * returning the child for chaining. Adding the same menu twice stores it twice, and subMenu
     * must not be null.
     */
    public Menu addSubMenu(Menu subMenu) {
        if (subMenus == null) {
            subMenus = new ArrayList<Menu>();
        }
        subMenus.add(subMenu);
        subMenu.setParent(this);
        return subMenu;
    }

    /**
     * Returns false when no child was ever added. Otherwise equality follows Menu's equals,
     * inherited from Entity or Object.
     */
    public boolean contains(Menu subMenu) {
        return subMenus == null ? false : subMenus.contains(subMenu);
    }

    @Override
    public int compareTo(Menu arg0) {
        // Subtraction orders ascending: orderId 2 against 5 gives -3, so 2 sorts first. The result
        // is correct while the difference fits in an int.
        return this.getOrderId() - arg0.getOrderId();
    }
}
