/*
 * Marker interface with no methods; implementing it lets a class be registered in and fetched from
 * DBHelper's service registry.
 */
package com.evrovik.doctor.dao.service;

public interface DAOService {

}
