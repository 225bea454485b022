/*
 * Counts the rows of tbDeployedService using a pooled connection from the C3P0DataSource
 * singleton, and prints the count to standard output. The returned string is a status code, not
 * the count. It is "-888" when the query runs, "-991" on SQLException and "-993" plus the message
 * on any other exception. main calls it once and ignores the result.
 */
package com.evlevio.ca.java.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class GeneralBean {
	//================================================================
	//  doSomething
	//================================================================
	public String doSomething() {

		// This stays the result whenever no exception occurs.
		String ret = "-888";

		Connection conn = null;

		ResultSet rs = null;
		String sql = "select count(*) from tbDeployedService";

		PreparedStatement ps = null;

		try {
	       conn = C3P0DataSource.getInstance().getConnection();
	        ps = conn.prepareStatement(sql);

	        rs = ps.executeQuery();


		// count(*) yields exactly one row, so this prints a single line.
		while (rs.next()) {
			System.out.println(
				"-----------> debug - " +
				"doSomething(): "
				+ rs.getInt(1)
			);
        }

		} catch (SQLException se) {
            System.out.println("SQLException: " + se.getMessage());
			ret = "-991";
		} catch (Exception e) {
	        System.out.println("Exception: " + e.getMessage());
			ret = "-993 \n" + e.getMessage();
		} finally {
            try {
                // each stays null if an earlier step threw, so only close what was obtained.
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException se) {
                /*can't do anything */
            }
        }
		return ret;
	}
	//================================================================
	//  main
	//================================================================
	public static void main(String[] args) {
		GeneralBean aBean = new GeneralBean();
		aBean.doSomething();
	}
}
