/*
 * Represents a position node with an id, a name and an optional parent id. Depending on the
 * constructor, it also carries either a list of WorkEntity items or a single WorkEntity.
 */
package cn.raltevo.user.entity;

import java.util.List;

public class PositionEntity {
	private String id;
	private String position;
	private String parent_id;
	/**
	 * Held by reference, so changes made to the passed list, or to the list returned by getList,
	 * show up in this entity.
	 */
	private List<WorkEntity> list;
	private WorkEntity workEntity;

	public PositionEntity(String id, String position) {
		super();
		this.id = id;
		this.position = position;
	}

	/**
	 * Leaves position, parent_id, list and workEntity null.
	 */
	public PositionEntity(String id) {
		super();
		this.id = id;
	}

	public PositionEntity(String id, String position, String parent_id) {
		super();
		this.id = id;
		this.position = position;
		this.parent_id = parent_id;
	}

	/**
	 * Sets workEntity but leaves list and parent_id null.
	 */
	public PositionEntity(String id, String position, WorkEntity workEntity) {
		super();
		this.id = id;
		this.position = position;
		this.workEntity = workEntity;
	}

	public PositionEntity(String id, String position, String parent_id, List<WorkEntity> list) {
		super();
		this.id = id;
		this.position = position;
		this.parent_id = parent_id;
		this.list = list;
	}

	public WorkEntity getWorkEntity() {
		return workEntity;
	}

	public void setWorkEntity(WorkEntity workEntity) {
		this.workEntity = workEntity;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public List<WorkEntity> getList() {
		return list;
	}

	public void setList(List<WorkEntity> list) {
		this.list = list;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

}
