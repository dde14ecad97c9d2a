package app.session

/**
 * The user's session in the app-wide graph. CoreModule hands it to the OkHttp client builder;
 * nothing in the app reads a member of it.
 */
class Session
