// Stand-in for com.google.firebase.auth.AuthResult of firebase-auth, which the build cannot obtain.
package com.google.firebase.auth;

public interface AuthResult {
}
