/*
 * Empty subclass of the instance-ID service; it declares no members of its own.
 */
package com.pack.rallio.FcmNotify;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

}
