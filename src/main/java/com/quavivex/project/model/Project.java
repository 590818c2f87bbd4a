/*
 * A project entity with three fields, each marked with Edite and the title shown for it on the
 * shared edit screen.
 */
package com.quavivex.project.model;

import com.quavivex.base.model.Entity;

/**
 * 项目; 标了Edite的字段出现在通用编辑界面
 */
public class Project extends Entity {

	private static final long serialVersionUID = 1L;
	@Entity.Edite(title = "项目名称")
	private String projectName;
	@Entity.Edite(title = "项目地址")
	private String address;
	@Entity.Edite(title = "负责人")
	private String manager;
}
