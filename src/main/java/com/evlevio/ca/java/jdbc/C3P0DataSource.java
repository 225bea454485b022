package com.evlevio.ca.java.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

import com.mchange.v2.c3p0.ComboPooledDataSource;

/**
 * One c3p0 pool for the whole process. c3p0 reads its settings from c3p0-config.xml.
 */
public class C3P0DataSource {

	private static C3P0DataSource dataSource = new C3P0DataSource();

	private ComboPooledDataSource comboPooledDataSource = new ComboPooledDataSource();

	private C3P0DataSource() {}

	public static C3P0DataSource getInstance() {
		return dataSource;
	}

	public Connection getConnection() throws SQLException {
		return comboPooledDataSource.getConnection();
	}
}
