// Stand-in for Cloud Firestore (firebase-firestore is not on the class path): an in-memory store of
// documents by path ("users/alice", "users/alice/push/42"), each a map of the object's fields as
// the real SDK stores them.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Modifier

class FirebaseFirestore private constructor() {
    val documents = mutableMapOf<String, Map<String, Any?>>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

class CollectionReference internal constructor(private val db: FirebaseFirestore, val path: String) {
    fun document(documentPath: String) = DocumentReference(db, "$path/$documentPath")
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, val path: String) {
    fun collection(collectionPath: String) = CollectionReference(db, "$path/$collectionPath")

    /** Overwrites the document with [data]'s fields. */
    fun set(data: Any): Task<Void> {
        db.documents[path] = data.javaClass.declaredFields.filterNot { Modifier.isStatic(it.modifiers) }
            .associate { it.isAccessible = true; it.name to it.get(data) }
        return Tasks.forResult(null)
    }
}
