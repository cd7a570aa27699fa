/*
 * Shows one message thread as a list, and styles each row as sent or received by comparing the
 * sender id with the current user's id. The adapter changes the thread it is given: new messages
 * are appended at the tail, and a thread with no id takes one from that message. Only the newest
 * message shows its timestamp, so each append re-binds the row that previously carried it. Tapping
 * the other participant's photo is reported to the host through a one-method callback.
 */
package com.quaderix.plugshare.ui.messages.thread

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.quaderix.plugshare.R
import com.quaderix.plugshare.core.app.extensions.profilePhotoUrl
import com.quaderix.plugshare.core.data.model.Message
import com.quaderix.plugshare.ui.messages.MessageThread
import com.quaderix.plugshare.ui.messages.MessagingConstants

import java.text.DateFormat

class MessageThreadAdapter(
    private val context: Context,
    private val thread: MessageThread,
    private val currentUserId: Int,
    private val otherUserId: Int?,
    private val onViewOtherProfileClick: OnViewOtherProfileClick
) : RecyclerView.Adapter<MessageThreadAdapter.ViewHolder>() {

    /**
     * Id of the single message whose timestamp is visible; it is null while the thread is empty.
     */
    private var timestampedMessageId: Int? = null

    init {
        updateTimestampedMessageId()
    }

    /**
     * Re-binds the row that held the timestamp so it hides, then moves the mark to the last
     * message. During init the id is still null, so only the assignment runs and nothing is
     * notified.
     */
    private fun updateTimestampedMessageId() {
        timestampedMessageId?.let { messageId ->
            val messageIndex = thread.messages.indexOfFirst { it.id == messageId }

            if (messageIndex >= 0) {
                notifyItemChanged(messageIndex)
            }
        }

        val lastMessage = thread.messages.lastOrNull()
        timestampedMessageId = lastMessage?.id
    }

    /**
     * The message is added before updateTimestampedMessageId runs, so the new tail takes the
     * timestamp and the previous tail is re-bound without it. The insert notification then targets
     * the new last index.
     */
    fun addMessageToThreadTail(message: Message) {
        thread.messages.add(message)

        // An id of 0 means the thread has none yet. It takes the message's threadId, or the
        // message id when that is also 0; for example, threadId 0 with id 57 gives thread 57.
        if (thread.id == 0) {
            if (message.threadId != 0) {
                thread.id = message.threadId
            } else {
                thread.id = message.id
            }
        }

        updateTimestampedMessageId()
        notifyItemInserted(thread.messages.size - 1)
    }

    override fun getItemCount(): Int {
        return thread.messages.size
    }

    /**
     * This split decides which of the two layouts onCreateViewHolder inflates.
     */
    override fun getItemViewType(position: Int): Int {
        return if (thread.messages[position].sender.id == currentUserId) {
            VIEW_TYPE_SENT_MESSAGE
        } else {
            VIEW_TYPE_RECEIVED_MESSAGE
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = thread.messages[position]
        val sender = message.sender
        val senderId = sender.id

        // Messages from the reserved sender id PS_ADVANTAGE_USER_ID are shown without a profile photo
        if (otherUserId != null && senderId == otherUserId && otherUserId == MessagingConstants.PS_ADVANTAGE_USER_ID) {
            holder.profileImage.visibility = View.GONE
        } else {
            holder.profileImage.visibility = View.VISIBLE
            if (sender.profilePhotoUrl() != null) {
                Picasso.get().load(sender.profilePhotoUrl()).into(holder.profileImage)
            } else {
                // The pending load is cancelled first so an earlier Picasso request for this
                // recycled holder cannot replace the placeholder later.
                Picasso.get().cancelRequest(holder.profileImage)
                holder.profileImage.setImageResource(R.drawable.default_user_image_64dp)
            }

            // Only the other participant's photo responds to taps. The listener is cleared
            // otherwise, because holders are recycled between senders.
            if (otherUserId == null || senderId != otherUserId) {
                holder.profileImage.setOnClickListener(null)
            } else {
                holder.profileImage.setOnClickListener {
                    onViewOtherProfileClick.execute()
                }
            }
        }

        holder.messageTextView.text = message.content

        val messageId = message.id
        // The timestamp uses a medium date and short time in the default locale. Every other row
        // hides it, which undoes a recycled holder's earlier state.
        if (timestampedMessageId != null && messageId == timestampedMessageId) {
            holder.timestampTextView.text =
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                    .format(message.sentAt)
            holder.timestampTextView.visibility = View.VISIBLE
        } else {
            holder.timestampTextView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view: View

        // Any view type other than received, that is sent, uses the sent layout.
        if (viewType == VIEW_TYPE_RECEIVED_MESSAGE) {
            view = inflater.inflate(
                R.layout.list_item_received_message_with_profile_photo,
                parent,
                false
            )
        } else {
            view = inflater.inflate(
                R.layout.list_item_sent_message_with_profile_photo,
                parent,
                false
            )
        }

        return ViewHolder(view)
    }

    interface OnViewOtherProfileClick {
        fun execute()
    }

    class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val profileImage: ImageView = itemView.findViewById(R.id.profile_image)
        val messageTextView: TextView = itemView.findViewById(R.id.message_text)
        val timestampTextView: TextView = itemView.findViewById(R.id.timestamp)
    }

    private companion object {
        const val VIEW_TYPE_RECEIVED_MESSAGE = 1
        const val VIEW_TYPE_SENT_MESSAGE = 2
    }
}
