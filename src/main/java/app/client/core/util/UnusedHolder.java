/*
 * An empty package-private class with no fields, methods or behaviour.
 */
package app.client.core.util;

class UnusedHolder {}
