/*
 * Common supertype of the response bodies that ResponseCache stores by key.
 */
package net.nortavio.simapp.model.recieve;

public abstract class ApiResponse {
}
