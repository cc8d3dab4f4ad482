package edu.telrivan.bmi.mock;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides Question & answer related methods.
 *
 */
public class QuizMaster implements Serializable {

	/**
	 * Instances travel between activities as Intent extras, so every field must stay serializable.
	 */
	private static final long serialVersionUID = 4132624900878756757L;
	// We support 5 options per question.
	String[] options = new String[5];
	
	// Keep track of the ids of each of the options
	int[] idForOptions = new int[5];
	int questionId, correctIndex;
	String question;
	/**
	 * Goes into the HTML font size attribute of the question and the plain option card.
	 */
	int fontSize = 3;
	
	/**
	 * Fields are filled in this order. The first missing or mistyped key throws, and every later
	 * field keeps its default: null options, 0 ids, 0 correctIndex. The object is still created.
	 */
	public QuizMaster(JSONObject jObj){
		try {
			setQuestion(jObj.getString("question"));
			setQuestionId(jObj.getInt("question_id"));
			setOptionA(jObj.getString("answer_a"));
			setOptionB(jObj.getString("answer_b"));
			setOptionC(jObj.getString("answer_c"));
			setOptionD(jObj.getString("answer_d"));
			setOptionE(jObj.getString("answer_e"));
			setIdForOptionA(jObj.getInt("idanswer_a"));
			setIdForOptionB(jObj.getInt("idanswer_b"));
			setIdForOptionC(jObj.getInt("idanswer_c"));
			setIdForOptionD(jObj.getInt("idanswer_d"));
			setIdForOptionE(jObj.getInt("idanswer_e"));
			// Compared directly with an option position 0 to 4 in isCorrect and
			// getHtmlDisplayCard, so it must hold a position, not an answer id.
			setCorrectIndex(jObj.getInt("idcorrect"));
		} catch (JSONException e) {
			// There is nothing to be done here.
		}
	}
	
	/**
	 * @param resp : The index of the answer chosen by the user
	 * @return : The id of the answer, as dictated by the server.
	 */
	public int getAnswerId(int resp){
		// resp must be 0 to 4. Any other value throws ArrayIndexOutOfBoundsException.
		return idForOptions[resp];
	}
	
	/**
	 * Find if the response is correct or not
	 * @param respIndex The index of the response - 0 through 4 for the 5 options
	 * @return true if the response chosen is correct, false otherwise
	 */
	public boolean isCorrect(int respIndex){
		// Compares positions, not the server ids kept in idForOptions.
		return (respIndex==correctIndex);
	}
	

	/**
	 * @return the question
	 */
	public String getQuestion() {
		return question;
	}

	/**
	 * @param question the question to set
	 */
	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * @return the questionId
	 */
	public int getQuestionId() {
		return questionId;
	}

	/**
	 * @param questionId the questionId to set
	 */
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	/**
	 * @return the optionA
	 */
	public String getOptionA() {
		return options[0];
	}

	/**
	 * @param optionA the optionA to set
	 */
	public void setOptionA(String optionA) {
		options[0] = optionA;
	}

	/**
	 * @return the optionB
	 */
	public String getOptionB() {
		return options[1];
	}

	/**
	 * @param optionB the optionB to set
	 */
	public void setOptionB(String optionB) {
		options[1] = optionB;
	}

	/**
	 * @return the optionC
	 */
	public String getOptionC() {
		return options[2];
	}

	/**
	 * @param optionC the optionC to set
	 */
	public void setOptionC(String optionC) {
		options[2] = optionC;
	}

	/**
	 * @return the optionD
	 */
	public String getOptionD() {
		return options[3];
	}

	/**
	 * @param optionD the optionD to set
	 */
	public void setOptionD(String optionD) {
		options[3] = optionD;
	}

	/**
	 * @return the optionE
	 */
	public String getOptionE() {
		return options[4];
	}

	/**
	 * @param optionE the optionE to set
	 */
	public void setOptionE(String optionE) {
		options[4] = optionE;
	}



	/**
	 * @return the idForOptionA
	 */
	public int getIdForOptionA() {
		return idForOptions[0];
	}

	/**
	 * @param idForOptionA the idForOptionA to set
	 */
	public void setIdForOptionA(int idForOptionA) {
		idForOptions[0] = idForOptionA;
	}

	/**
	 * @return the idForOptionB
	 */
	public int getIdForOptionB() {
		return idForOptions[1];
	}

	/**
	 * @param idForOptionB the idForOptionB to set
	 */
	public void setIdForOptionB(int idForOptionB) {
		idForOptions[1] = idForOptionB;
	}

	/**
	 * @return the idForOptionC
	 */
	public int getIdForOptionC() {
		return idForOptions[2];
	}

	/**
	 * @param idForOptionC the idForOptionC to set
	 */
	public void setIdForOptionC(int idForOptionC) {
		idForOptions[2] = idForOptionC;
	}

	/**
	 * @return the idForOptionD
	 */
	public int getIdForOptionD() {
		return idForOptions[3];
	}

	/**
	 * @param idForOptionD the idForOptionD to set
	 */
	public void setIdForOptionD(int idForOptionD) {
		idForOptions[3] = idForOptionD;
	}

	/**
	 * @return the idForOptionE
	 */
	public int getIdForOptionE() {
		return idForOptions[4];
	}

	/**
	 * @param idForOptionE the idForOptionE to set
	 */
	public void setIdForOptionE(int idForOptionE) {
		idForOptions[4] = idForOptionE;
	}
	
	public int getCorrectIndex() {
		return correctIndex;
	}

	public void setCorrectIndex(int correctIndex) {
		this.correctIndex = correctIndex;
	}

	/**
	 * Each option goes on its own line after a leading newline. An unset option is printed as
	 * "null".
	 */
	public String getPlainTextDisplayCard(){
		return "\n"+options[0]+"\n"+
		options[1]+"\n"+
		options[2]+"\n"+
		options[3]+"\n"+
		options[4];
	}
	
	public String getHtmlQuestion(){
		return "<font size=\""+fontSize+"\"><br/><br/>"+question+"</font>";
	}
	
	public String getHtmlDisplayCard(){
		return "<font size=\""+fontSize+"\">"+
		"<br/>"+options[0]+
		"<br/>"+options[1]+
		"<br/>"+options[2]+
		"<br/>"+options[3]+
		"<br/>"+options[4]+"</font>";
	}
	
	/**
	 * The chosen option is bold green if right and bold red if wrong. The correct option is always
	 * bold green, and the rest are plain. A resp outside 0 to 4 marks nothing as chosen, so only
	 * the correct option is highlighted.
	 */
	public String getHtmlDisplayCard(int resp){
		String retval="";
		
		for(int i=0;i<5;i++){
			retval+="<br/>";
			if(resp==i)
			{
				// This is the option the user chose
				if(correctIndex==resp)
					// Show this in green
					
						retval+="<b><font color=\"green\">"+options[i]+"</font></b>";
				else
					retval+="<b><font color=\"red\">"+options[i]+"</font></b>";
			}
			else if (correctIndex==i)
				retval+="<b><font color=\"green\">"+options[i]+"</font></b>";
			else
				retval+=options[i];
		}
		
		return retval;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
}
