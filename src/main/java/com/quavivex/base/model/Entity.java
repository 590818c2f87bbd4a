/*
 * Base model shared by the app's server objects. It holds the common fields and a nullable bit set
 * of state flags, writes itself to JSON through the shared Gson instance, and compares by server
 * id. Two xUtils column annotations map name and image path to database columns, and the Edite
 * annotation gives a field a title for edit forms.
 */
package com.quavivex.base.model;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.xutils.db.annotation.Column;

/**
 * 所有模型的基类: 编号、名称、图片、备注、创建时间和状态位。
 */
public class Entity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 编辑界面显示的字段标题
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface Edite {
		String title();
	}

	// 服务器的编号可能是字符串或数字, 所以用Object
	private Object id;
	@Column(name = "NAME")
	protected String name;
	@Column(name = "IMAGEPATH")
	protected String imagePath;
	protected String remark;
	private Date createTime;
	// 状态位; 不叫state, 因为Menu有自己的state
	private Long stateFlags;

	public Entity() {
	}

	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public boolean checkState(long s) {
		// True only when every bit of s is set; for example, flags 0b101 with s 0b100 gives true,
		// but with s 0b110 gives false. Flags that were never set count as none.
		return stateFlags != null && (stateFlags & s) == s;
	}

	public void addState(long s) {
		// A null flag set starts from zero, so the first add creates it.
		stateFlags = (stateFlags == null ? 0 : stateFlags) | s;
	}

	public void removeState(long s) {
		// Removing from a flag set that was never created leaves it null rather than zero.
		if (stateFlags != null)
			stateFlags &= ~s;
	}

	public String toJson() {
		// Uses the same Gson as response parsing, so dates are written as yyyy-MM-dd HH:mm:ss and
		// id-column fields are left out.
		return JsonResponse.Parser.GSON.toJson(this);
	}

	/**
	 * 子类自己声明的字段(不含父类的), 供CommonAddActivity用getDeclaredField再取
	 */
	public List<Field> findEditFields() {
		return Arrays.asList(getClass().getDeclaredFields());
	}

	/**
	 * 同类且编号相同即相等; 没有编号时按对象本身比较
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Objects without an id are equal only to themselves, through the identity check above.
		// Ids from different Entity subclasses never match.
		if (id == null || o == null || o.getClass() != getClass())
			return false;
		// Ids compare by their runtime type, so an id parsed as the Long 1 does not equal the
		// String "1".
		return id.equals(((Entity) o).id);
	}

	@Override
	public int hashCode() {
		// Stays consistent with equals: equal ids give equal hashes, and objects without an id
		// fall back to identity hashing, like Object does.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
