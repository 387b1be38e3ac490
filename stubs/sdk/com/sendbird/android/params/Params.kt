// Stand-in for the chat SDK (not the real library): parameter objects.
package com.sendbird.android.params

import android.content.Context

class InitParams(val appId: String, val context: Context, val useCaching: Boolean)

/** includeEmpty: also list channels that have no message yet (false by default, as in the SDK). */
class GroupChannelListQueryParams(var includeEmpty: Boolean = false)
