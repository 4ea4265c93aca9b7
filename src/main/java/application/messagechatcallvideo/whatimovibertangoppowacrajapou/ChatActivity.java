/*
 * Keeps a chat transcript that lasts only as long as the screen: each sent text is appended to the
 * in-memory messages list, which the one-line-per-item adapter shows. The adapter wraps that same
 * list, so one add updates both the data and the view. Nothing is saved, so every newly created
 * screen starts with an empty list.
 */
package application.messagechatcallvideo.whatimovibertangoppowacrajapou;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

public class ChatActivity extends Activity {

    Button btn_send ;
    EditText edit_message ;
    ListView list_messages ;
    ArrayList<String> messages = new ArrayList<>() ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        list_messages = findViewById(R.id.list_messages) ;
        edit_message = findViewById(R.id.edit_message) ;
        btn_send = findViewById(R.id.btn_send) ;

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages) ;
        list_messages.setAdapter(adapter);

        // A sent message is added at the end of the list and the field is emptied. An empty
        // field sends nothing.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = edit_message.getText().toString() ;
                // Only the exact empty string is skipped; a message of spaces is still sent.
                if (!message.isEmpty()) {
                    adapter.add(message);
                    edit_message.setText("");
                }
            }
        });
    }
}
