/*
 * A zero-argument callable that invokes addComment() on its receiver, which it casts to
 * StreamPostActivity. Its constructor describes the target by arity 0, owner class, method name
 * and signature.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.details

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AddCommentReference(receiver: Any?) :
    FunctionReferenceImpl(
        0,
        receiver,
        StreamPostActivity::class.java,
        "addComment",
        "addComment()V",
        0
    ), Function0<Any?> {
    override fun invoke() {
        (this.receiver as StreamPostActivity).addComment()
    }
}
