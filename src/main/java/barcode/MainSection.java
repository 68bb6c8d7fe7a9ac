/*
 * Shows a Swing window where each non-blank line typed into the text area becomes one PNG file,
 * produced by BarcodeUtil.generateFiles. The file is named after the trimmed line text and placed
 * in the directory shown in the path label. That label's text is the only state shared by the two
 * button listeners: the directory button writes it, and the generate button reads it for every
 * file.
 */
package barcode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.BadLocationException;

public class MainSection {  
	
	
	
    public static void main(String[] args) {  
    	
    	final BarcodeUtil util=new BarcodeUtil();
    	
    	JFrame frame = new JFrame("Code128条形码生成_V1.0");  
    	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // The label text is used directly as a path prefix, so it must end with a backslash for
        // the file to land inside the directory.
        final JLabel addLabel=new JLabel("C:\\Users\\Default\\Desktop\\");
        final JTextArea textArea=new JTextArea(3, 20);
        JButton dealButton=new JButton("生成");  
        JButton addButton=new JButton("保存地址...");    
        final JScrollPane scrollPane=new JScrollPane(textArea);
        textArea.setLineWrap(true);
        dealButton.setBounds(170, 355, 120, 50);  
        addButton.setBounds(350, 320, 100, 20);
        scrollPane.setBounds(10, 10, 450, 300);
        addLabel.setBounds(30, 320, 450, 20);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);  
        // With no layout manager, each component appears only at the bounds set above.
        frame.setLayout(null);  
        frame.add(dealButton);
        frame.add(addButton);
        frame.add(addLabel);
        frame.add(scrollPane);
        frame.setSize(500, 470);  
        frame.setLocation(300, 200);  
        frame.setVisible(true);
        
        dealButton.addActionListener(new ActionListener() {  
            @Override  
            public void actionPerformed(ActionEvent e) {  
            	String value=textArea.getText();
                // Only a completely empty area is rejected. Whitespace-only input passes, every
                // line is then skipped, and no file or message results.
                if(value.length()==0){
                	JOptionPane.showMessageDialog(frame, " 不能为空");
                	textArea.grabFocus(); 
                }else{
                	try {
                		 // one barcode image per line of input
                		 for (int i = 0; i < textArea.getLineCount(); i++) {
                         	 try {  
                             	String msg = textArea.getText(textArea.getLineStartOffset(i),  
                             	  textArea.getLineEndOffset(i) - textArea.getLineStartOffset(i)).trim();
                             	if(msg.length()==0) continue;
                             	String path=addLabel.getText()+msg+".png";
                             	// Any exception other than BadLocationException leaves the loop
                             	// for the outer catch, so later lines are not generated while
                             	// files already written remain.
                             	util.generateFiles(msg,path);
                             	
                        } catch (BadLocationException e1) {  
                             e1.printStackTrace();  
                        }  
                         }
					} catch (Exception e1) {
						e1.printStackTrace();
						JOptionPane.showMessageDialog(frame, " 生成失败: "+e1);
					}
                
                }  
               
            }  
        });  
        addButton.addActionListener(new ActionListener() {  
            @Override  
            public void actionPerformed(ActionEvent e) {  
            	JFileChooser fileChooser = new JFileChooser("D:\\");         
                fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                int returnVal = fileChooser.showOpenDialog(fileChooser);  
                if(returnVal == JFileChooser.APPROVE_OPTION) {  
                	// Cancelling leaves the previous directory in place.
                	addLabel.setText(fileChooser.getSelectedFile().getAbsolutePath()+"\\");  
                }  
            }  
        }); 
    }  
}
