package com.selsadex.kcl.core;

/**
 * <p>文本格式化器基础接口</p>
 */
class IFormatter {
	/**
	 * 将字典列表序列化指定的文本形式
	 * @param mapList 字典列表
	 * @return	返回指定的文本形式
	 */
	public String serialize(IMapList<String, Object> mapList) {
		// Every method here only throws, so a working formatter must override each one it serves.
		throw new RuntimeException("Stub only!");
	}
	/**
	 * 批量将字典列表序列化指定的文本形式
	 * @param mapList 字典列表
	 * @return	返回指定的文本形式
	 */
	public String serialize(IMapList<String, Object>[] mapList) {
		throw new RuntimeException("Stub only!");
	}
	/**
	 * 反序列化字典列表
	 * @param mapList 来源文本
	 * @return 字典列表组
	 */
	public IMapList<String, Object>[] deserialize(String mapList) {
		throw new RuntimeException("Stub only!");
	}
}
